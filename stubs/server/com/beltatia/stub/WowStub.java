// Part of the stand-in server (see StubServer): the insurance API routes.
package com.beltatia.stub;

final class WowStub {
    private WowStub() {
    }

    static void register() {
    }
}
