/*
 * Image-upload request that declares no fields of its own and carries only what the base bean
 * holds.
 */
package com.selririo.network.requestbean;

import com.elranor.requestbean.BaseRequestBean;

public class UploadImgRequestBean extends BaseRequestBean {
}
