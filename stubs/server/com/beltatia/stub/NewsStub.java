// Part of the stand-in server (see StubServer): the routes of the news service.
package com.beltatia.stub;

final class NewsStub {
    private NewsStub() {
    }

    static void register() {
    }
}
