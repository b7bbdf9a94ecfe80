// Stand-in for the Nokia UI API's DeviceControl (not served by any registry):
// the lights are the phone's device, which the host does not have; nothing to do.
package com.nokia.mid.ui;

public class DeviceControl {

    public static void setLights(int num, int level) {
    }
}
