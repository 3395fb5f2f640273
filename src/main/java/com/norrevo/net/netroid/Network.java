package com.norrevo.net.netroid;

/**
 * Netroid 网络请求接口
 */
public interface Network {

    /**
     * 执行请求
     * @param request
     * @return 返回NetworkResponse
     * @throws NetroidError
     */
    public NetworkResponse performRequest(Request<?> request) throws NetroidError;

    /**
     * 传送模块
     * @param delivery
     */
    public void setDelivery(Delivery delivery);

}
