// Stand-in for the Alibaba Security Guard SDK (a native security service, not served by any registry): the AVMP signer.
package com.alibaba.wireless.security.jaq.avmp;

import com.alibaba.wireless.security.jaq.JAQException;

public interface IJAQAVMPSignComponent {
    boolean initialize() throws JAQException;

    byte[] avmpSign(int command, byte[] data) throws JAQException;
}
