// Stand-in for the MagicWindow deep-link SDK (not served by any registry; deep links are a service
// that is not rebuilt): there is no service to register with, so init does nothing.
package cn.magicwindow;

public class MagicWindowSDK {

    public static void initSDK(MWConfiguration config) {
    }
}
