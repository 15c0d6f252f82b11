// Stand-in for OkGo 3.x (com.lzy.okgo, not served by any registry):
// how far a download is.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 0 to 1; stays 0 while the total size is unknown. */
    public float fraction;
    /** Bytes so far. */
    public long currentSize;
    /** Bytes in all, -1 when the server does not say. */
    public long totalSize = -1;
}
