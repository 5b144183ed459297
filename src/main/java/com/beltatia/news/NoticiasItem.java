/*
 * A plain data holder for one news row; all fields are public and are set by the constructor.
 * NoticiasViewAdapter reads type to choose the layout, and link and extra to decide what a tap
 * opens.
 */
package com.beltatia.news;

/**
 * One row of a news tab: type "CH" small, "GR" large, "AGGR" a go-to-interest row. The extra is
 * pubDate~title~link~image~description for news, the interest id for an AGGR row.
 */
public class NoticiasItem {

    public String link;
    public String title;
    public String pubDate;
    public String description;
    public String image;
    public String type;
    public String extra;

    public NoticiasItem(String link, String title, String pubDate, String description, String image, String type, String extra) {
        this.link = link;
        this.title = title;
        this.pubDate = pubDate;
        this.description = description;
        this.image = image;
        this.type = type;
        this.extra = extra;
    }
}
