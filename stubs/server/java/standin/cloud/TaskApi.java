// A plain stand-in for the app's cloud server, written for this project: linkages and light groups.
package standin.cloud;

import java.util.Map;

public class TaskApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
    }
}
