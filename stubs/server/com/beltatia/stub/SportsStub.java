// Part of the stand-in server (see StubServer): the sports server route.
package com.beltatia.stub;

final class SportsStub {
    private SportsStub() {
    }

    static void register() {
    }
}
