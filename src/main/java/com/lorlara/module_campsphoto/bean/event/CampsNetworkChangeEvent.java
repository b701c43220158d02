/*
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
package com.lorlara.module_campsphoto.bean.event;

public class CampsNetworkChangeEvent {
}
