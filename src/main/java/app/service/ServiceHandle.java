/*
 * Handle offering start() and access to an s_2 service object.
 */
package app.service;

import app.io.s_2;

public interface ServiceHandle {

    s_2 getService();

    void start();


}
