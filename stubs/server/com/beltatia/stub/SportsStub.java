// Part of the stand-in server (see StubServer): the routes of the sports service.
package com.beltatia.stub;

final class SportsStub {
    private SportsStub() {
    }

    static void register() {
    }
}
