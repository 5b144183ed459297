// Part of the stand-in server (see StubServer): the routes the article screen uses (image list, image upload, visit report).
package com.beltatia.stub;

final class ArticleStub {
    private ArticleStub() {
    }

    static void register() {
    }
}
