package cn.kkk.gamesdk;

/** Test-only control of the KKK SDK stand-in, which itself never answers paid. */
public final class TestBilling {

    public static void answerPaid(String message) {
        KKKGameSdk.getInstance().callback.onChargeResult(true, message);
    }

    /** As if the app's start hooks had never attached the SDK. */
    public static void detach() {
        KKKGameSdk.getInstance().attachBaseContext(null, null);
    }
}
