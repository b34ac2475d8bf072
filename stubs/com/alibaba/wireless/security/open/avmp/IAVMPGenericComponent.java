// Stand-in for the Alibaba Security Guard SDK (a native security service, not served by any registry): a type only.
package com.alibaba.wireless.security.open.avmp;

public interface IAVMPGenericComponent {
    interface IAVMPGenericInstance {
    }
}
