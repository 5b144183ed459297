package com.beltatia.news;

/** The login page of TwitterActivity_br: the same page as WebViewTwitterActivity. */
public class WebViewTwitterActivity_br extends WebViewTwitterActivity {
}
