package com.brivelin.xichangtruck;

import backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class that runs against the backend stand-in, started fresh from its seed for the class. */
public abstract class WithBackend {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }
}
