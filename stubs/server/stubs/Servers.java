// Starts the backend replacement and the astrology API stand-in in this process, each on a free
// port of this machine, and points the app's StringConstants at them.
package stubs;

import com.ralneza.dail4astro.StringConstants;

public class Servers {
    public final Backend backend;
    public final AstrologyApi astrology;

    public Servers() throws Exception {
        backend = new Backend(0);
        astrology = new AstrologyApi(0);
        StringConstants.mainUrl1 = backend.baseUrl();
        StringConstants.mainUrl = astrology.baseUrl();
    }

    public void stop() {
        backend.stop();
        astrology.stop();
    }
}
