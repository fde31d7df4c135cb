/*
 * Callback that receives a rotation angle together with the coordinates cx and cy.
 */
package com.melvodex.app.view.photo;

interface OnRotateListener {
    void onRotate(float angle, float cx, float cy);
}
