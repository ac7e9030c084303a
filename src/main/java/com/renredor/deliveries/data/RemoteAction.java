package com.renredor.deliveries.data;

import java.io.Serializable;

/**
 * An action the server offers: its type (an HTTP method such as "get", "post", "delete", or a
 * local type such as "invite"), the title to show and the URL to call.
 */
public class RemoteAction implements Serializable {

    private final String type;

    private final String title;

    private final String url;

    public RemoteAction(String type, String title, String url) {
        this.type = type;
        this.title = title;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
