/*
 * Stand-in for the KKK game SDK, a third-party billing and sign-in service that is not rebuilt
 * here. It keeps what the app's start hooks hand it, initialises only once both hooks have run,
 * reads the deploy id from the app's meta-data "kkk_deploy_id", and never takes money: every
 * charge answers "not paid" through the callback given at init.
 */
package cn.kkk.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.kkk.gamesdk.base.entity.KKKGameChargeInfo;

public class KKKGameSdk {

    /** Answers of the SDK: its init, then each charge. */
    public interface Callback {
        void onInitResult(boolean success, String msg);

        void onChargeResult(boolean success, String msg);
    }

    private static KKKGameSdk instance;

    private Context baseContext;
    private Application application;
    /** Package-private: only test code in this package may answer a charge as paid. */
    Callback callback;

    public static synchronized KKKGameSdk getInstance() {
        if (instance == null) {
            instance = new KKKGameSdk();
        }
        return instance;
    }

    public void attachBaseContext(Application application, Context base) {
        baseContext = base;
    }

    public void initApplication(Application application) {
        this.application = application;
    }

    public void init(Activity activity, Callback callback) {
        this.callback = callback;
        if (baseContext == null || application == null) {
            callback.onInitResult(false, "the application did not attach the SDK");
        } else {
            callback.onInitResult(true, "init ok");
        }
    }

    public int getDeployId(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? 0 : metaData.getInt("kkk_deploy_id");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public void charge(Activity activity, KKKGameChargeInfo info) {
        if (callback != null) {
            callback.onChargeResult(false, "not paid: " + info.describe());
        }
    }
}
