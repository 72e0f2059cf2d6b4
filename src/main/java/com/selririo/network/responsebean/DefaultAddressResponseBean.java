package com.selririo.network.responsebean;

/**
 * 默认收货地址 (defaultAddress), in the shape of an address (AddressDetailResponseBean). data is
 * absent when the user has no address yet.
 */
public class DefaultAddressResponseBean extends AddressDetailResponseBean {
}
