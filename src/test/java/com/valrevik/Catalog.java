package com.valrevik;

import catalogstub.CatalogServer;

import java.io.IOException;

/** Starts the catalog server stand-in on the port that surefire's http.proxyPort names. */
public final class Catalog {

    private Catalog() {
    }

    public static CatalogServer start() throws IOException {
        // Needs the http.proxyPort system property; Integer.getInteger gives null when it is
        // unset.
        return CatalogServer.start(Integer.getInteger("http.proxyPort"), CatalogServer.DEFAULT_DATA_DIR);
    }
}
