// Stand-in for the Tencent IM SDK (a native service that can't run here): a message element.
package com.tencent.imsdk;

public class TIMElem {
}
