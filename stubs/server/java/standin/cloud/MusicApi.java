// A plain stand-in for the app's cloud server, written for this project: music and speakers.
package standin.cloud;

import java.util.Map;

public class MusicApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
    }
}
