// Part of the stand-in server (see StubServer): the news server routes (news records, stories, user data).
package com.beltatia.stub;

final class NewsStub {
    private NewsStub() {
    }

    static void register() {
    }
}
