/*
 * Turns a signed-in Firebase user into a JSON info object for the login callback. It then syncs
 * the uid, phone, email, display name and the value stored under "gaid" to the server in the
 * background. The callback fires before the sync starts, so the caller sees a successful login
 * whether or not the sync later succeeds; sync errors are only logged.
 */
package com.galtetec.loginsdk.network;

import com.alibaba.fastjson.JSON;
import com.google.firebase.auth.FirebaseUser;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.bean.FirbaseUserInfo;
import com.galtetec.loginsdk.bean.ResultBean;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginNetwork {

    public static void loginNet(FirebaseUser firebaseUser, LoginInterfaceJson loginInterface){

        String userId = firebaseUser.getUid();
        Utils.log(firebaseUser.getUid()+"::::"+firebaseUser.getTenantId()+":::"+firebaseUser.getProviderId());
        // A missing phone, email or display name is sent to the server as "0", but the callback
        // JSON below uses the raw getters, which may be null.
        String phone = firebaseUser.getPhoneNumber()!=null?firebaseUser.getPhoneNumber():"0";
        String email = firebaseUser.getEmail()!=null?firebaseUser.getEmail():"0";
        // Read from SharedPreferences under "gaid", defaulting to "nul" when absent.
        String gpsAdid = SharedPreferencesUtils.getParam(GameConfig.getActivity(),"gaid","nul").toString();
        String displayName = firebaseUser.getDisplayName()!=null?firebaseUser.getDisplayName():"0";
        FirbaseUserInfo firbaseUserInfo = new FirbaseUserInfo(firebaseUser.getEmail(),firebaseUser.getPhoneNumber(),firebaseUser.getUid(),firebaseUser.getDisplayName());
        loginInterface.onfull(JSON.toJSONString(firbaseUserInfo));

        NetworkInit.getService().userSyn(gpsAdid,email,phone,"0",userId,displayName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean obj) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.log(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
