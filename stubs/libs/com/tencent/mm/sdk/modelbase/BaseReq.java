// Stand-in for the WeChat SDK's base request type (billing stand-in: no request ever reaches WeChat).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
