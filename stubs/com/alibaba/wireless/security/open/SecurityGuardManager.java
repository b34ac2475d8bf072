// Stand-in for the Alibaba Security Guard SDK (a native security service, not served by any registry):
// its AVMP signer signs the one command it knows with a hex SHA-256 digest of the data in place of the native signature,
// once initialised; initialise fails while the service is not available.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityGuardManager {
    private static final int SIGN_WITH_GENERAL_WUA2 = 3;
    private static final int UNKNOWN_COMMAND = 1;
    private static final int NOT_INITIALIZED = 2;

    /** Whether the security service can load its component; a test may clear it. */
    public static boolean available = true;

    public static SecurityGuardManager getInstance(Context context) {
        return new SecurityGuardManager();
    }

    public Object getInterface(Class<?> type) {
        return new IJAQAVMPSignComponent() {
            private boolean initialized;

            @Override
            public boolean initialize() {
                initialized = available;
                return initialized;
            }

            @Override
            public byte[] avmpSign(int command, byte[] data) throws JAQException {
                if (command != SIGN_WITH_GENERAL_WUA2) {
                    throw new JAQException(UNKNOWN_COMMAND);
                }
                if (!initialized) {
                    throw new JAQException(NOT_INITIALIZED);
                }
                try {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                        hex.append(String.format("%02x", b));
                    }
                    return hex.toString().getBytes();
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
