// A plain stand-in for the app's cloud server, written for this project: one job area's endpoints.
// A new area is a class implementing this, listed in CloudServer.AREAS.
package standin.cloud;

import com.google.gson.JsonElement;

import java.util.Map;

public interface Area {
    /** Answers one request; runs while holding the world's lock. Throw Reply.fail(...) for result false. */
    interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    /** Puts this area's handlers under their paths ("api/user/get/userno"; "api/room/*" takes any last segment, see Req.pathParam). */
    void register(Map<String, Handler> routes, World w);
}
