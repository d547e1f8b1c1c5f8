// Stand-in for the engine's restoration channel state: the restoration bytes and a parked "get".
package restoration;

import java.util.HashMap;

public class RestorationStore {
    public byte[] data;
    public boolean dataRequested, dataReceived, waitForData;
    public MethodResult pendingResult;

    public static Object packData(byte[] data) {
        var packed = new HashMap<String, Object>();
        packed.put("enabled", true);
        packed.put("data", data);
        return packed;
    }

    public void restore(byte[] data) {
        this.data = data;
        dataReceived = true;
        if (pendingResult != null) {
            pendingResult.success(packData(data));
            pendingResult = null;
        }
    }
}
