/*
 * The two directions a camera can face: back or front.
 */
package com.obmefen.jyd.scancode.camera.open;

public enum CameraFacing {
    BACK, FRONT
}
