// Stand-in for Merlin (not served here): the callback run when the device connects.
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
