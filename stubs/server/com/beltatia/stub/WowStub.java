// Part of the stand-in server (see StubServer): the routes of the wow service.
package com.beltatia.stub;

final class WowStub {
    private WowStub() {
    }

    static void register() {
    }
}
