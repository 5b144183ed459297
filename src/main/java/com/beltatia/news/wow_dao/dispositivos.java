/*
 * Holds one row with id, build_model, marca, modelo and the integer prices precio_usd and
 * precio_ars. Unlike the other records here, the fields belong to each instance and have getters
 * only, so values are fixed at construction.
 */
package com.beltatia.news.wow_dao;

class dispositivos {

    private int id;
    private String build_model;
    private String marca;
    private String modelo;
    private int precio_usd;
    private int precio_ars;

    public dispositivos(int id, String build_model, String marca, String modelo, int precio_usd, int precio_ars) {
        this.id = id;
        this.build_model = build_model;
        this.marca = marca;
        this.modelo = modelo;
        this.precio_usd = precio_usd;
        this.precio_ars = precio_ars;
    }

    public int getId() {
        return id;
    }

    public String getBuild_model() {
        return build_model;
    }

    public String getMarca() {
        return marca;
    }

    public String getModelo() {
        return modelo;
    }

    public int getPrecio_usd() {
        return precio_usd;
    }

    public int getPrecio_ars() {
        return precio_ars;
    }
}
