// A plain stand-in for the app's cloud server, written for this project: device control screens (IR remotes, locks, sensors, air conditioning).
package standin.cloud;

import java.util.Map;

public class ControlApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
    }
}
