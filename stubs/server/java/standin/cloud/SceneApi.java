// A plain stand-in for the app's cloud server, written for this project: scenes.
package standin.cloud;

import java.util.Map;

public class SceneApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
    }
}
