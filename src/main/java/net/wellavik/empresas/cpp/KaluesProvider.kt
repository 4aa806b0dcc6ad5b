/*
 * Exposes string values produced by functions in native-lib. The object's init loads that library
 * on first access, before any external call can run.
 */
package net.wellavik.empresas.cpp

object KaluesProvider {

    init {
        System.loadLibrary("native-lib")
    }


    external fun apiAuthUser(): String
    external fun apiAuthPassword(): String
    external fun firebaseProjectApiKey(fallbackValue: String = "cL"): String
    external fun firebaseProjectAppId(fallbackValue: String = "cL"): String
    external fun pusherEndPoint(): String
    external fun pusherChannelSignedPrefix(): String

    private external fun pusherPrdKey(fallbackValue: String = "cL"): String
    private external fun pusherPreKey(fallbackValue: String = "cL"): String

    /**
     * Each read calls into native code again; the result is not cached.
     */
    val pusherPrdKey:String
        get() = pusherPrdKey()

    val pusherPreKey:String
        get() = pusherPreKey()
}
