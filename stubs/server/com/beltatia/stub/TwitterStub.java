// Part of the stand-in server (see StubServer): the Twitter API routes.
package com.beltatia.stub;

final class TwitterStub {
    private TwitterStub() {
    }

    static void register() {
    }
}
