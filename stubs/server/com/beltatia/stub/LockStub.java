// Part of the stand-in server (see StubServer): the lock-screen news route.
package com.beltatia.stub;

final class LockStub {
    private LockStub() {
    }

    static void register() {
    }
}
