/*
 * Saves, fetches and creates a game archive on the server through the service from
 * NetworkInit.getService(). Each call is keyed by the gamemd5 string and sends the fixed argument
 * "0". The request runs on the RxJava io scheduler and its result arrives on the Android main
 * thread, where the response JSON goes to onfull as a string or the error message goes to onError.
 * Calls return immediately, and the callback is the only way to learn the outcome.
 */
package com.galtetec.loginsdk.network;

import com.alibaba.fastjson.JSONObject;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.callback.ArchiveInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ArchiveNetwork {

    public static void updateArchive(String gamemd5, String newArchive, ArchiveInterface archiveInterface){
        // Argument order differs between calls: update and insert pass the archive first and
        // gamemd5 last, while query passes gamemd5 first. Each call must match its service
        // method's parameter order.
        NetworkInit.getService().updateArchive(newArchive,"0",gamemd5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject obj) {
                        // Runs on the main thread because of observeOn, so the callback runs on
                        // the UI thread.
                        archiveInterface.onfull(obj.toJSONString());
                        Utils.log(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage can be null for exceptions created without a message, so
                        // onError may receive null.
                        archiveInterface.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public static void queryArchive(String gamemd5, ArchiveInterface archiveInterface){
        NetworkInit.getService().queryArchive(gamemd5,"0").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject obj) {
                        Utils.log(obj);
                        archiveInterface.onfull(obj.toJSONString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.log(e.getMessage());
                        archiveInterface.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public static void insertArchive(String gamemd5, String newArchive, ArchiveInterface archiveInterface){
        NetworkInit.getService().insertArchive(newArchive,"0",gamemd5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject obj) {
                        Utils.log(obj);
                        archiveInterface.onfull(obj.toJSONString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.log(e.getMessage());
                        archiveInterface.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
