// Part of the stand-in server (see StubServer): the routes of the twitter service.
package com.beltatia.stub;

final class TwitterStub {
    private TwitterStub() {
    }

    static void register() {
    }
}
