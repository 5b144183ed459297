/*
 * Holds only constants: web-service endpoint URLs and integer codes. Each endpoint is built by
 * joining one of two base URLs with a script name. All values are compile-time constants, so Java
 * inlines them into the classes that use them, and those classes must be recompiled after any
 * change here.
 */
package com.beltatia.news.wow_dao;

/**
 * API contiene todas las constantes relacionadas a las operaciones en la base de datos.
 */
public class Api {

    /**
     * Every URL_ constant from URL_UPLOAD_FOTO_PERFIL through URL_LIST_CL_CONFIG is derived from
     * this base. The trailing slash matters: joining it with "ws_upload_foto.php" gives a path
     * ending in "/ws/ws_upload_foto.php", but without the slash the script name would merge into
     * the "ws" segment.
     */
    public static final String ROOT_URL = "https://backend.example/ws/";
    /**
     * This is the only endpoint here outside the insert/update/delete/list families.
     */
    public static final String URL_UPLOAD_FOTO_PERFIL = ROOT_URL + "ws_upload_foto.php";
    /**
     * The constants form families of four per entity, marked INS, UPD, DEL and LIST. The
     * declaration order differs between families, so look constants up by name rather than by
     * position.
     */
    public static final String URL_INS_USUARIOS = ROOT_URL + "ws_ins_usuarios.php";
    public static final String URL_UPD_USUARIOS = ROOT_URL + "ws_upd_usuarios.php";
    public static final String URL_DEL_USUARIOS = ROOT_URL + "ws_del_usuarios.php";
    public static final String URL_LIST_USUARIOS = ROOT_URL + "ws_list_usuarios.php";
    public static final String URL_INS_DISPOSITIVOS = ROOT_URL + "ws_ins_dispositivos.php";
    public static final String URL_UPD_DISPOSITIVOS = ROOT_URL + "ws_upd_dispositivos.php";
    public static final String URL_DEL_DISPOSITIVOS = ROOT_URL + "ws_del_dispositivos.php";
    public static final String URL_LIST_DISPOSITIVOS = ROOT_URL + "ws_list_dispositivos.php";
    public static final String URL_LIST_DIRECCIONES = ROOT_URL + "ws_list_direcciones.php";
    public static final String URL_INS_DIRECCIONES = ROOT_URL + "ws_ins_direcciones.php";
    public static final String URL_UPD_DIRECCIONES = ROOT_URL + "ws_upd_direcciones.php";
    public static final String URL_DEL_DIRECCIONES = ROOT_URL + "ws_del_direcciones.php";
    public static final String URL_LIST_COBERTURA = ROOT_URL + "ws_list_cobertura.php";
    public static final String URL_INS_COBERTURA = ROOT_URL + "ws_ins_cobertura.php";
    public static final String URL_UPD_COBERTURA = ROOT_URL + "ws_upd_cobertura.php";
    public static final String URL_DEL_COBERTURA = ROOT_URL + "ws_del_cobertura.php";
    public static final String URL_LIST_TIPOSDECOBERTURA = ROOT_URL + "ws_list_tiposdecobertura.php";
    public static final String URL_INS_TIPOSDECOBERTURA = ROOT_URL + "ws_ins_tiposdecobertura.php";
    public static final String URL_UPD_TIPOSDECOBERTURA = ROOT_URL + "ws_upd_tiposdecobertura.php";
    public static final String URL_DEL_TIPOSDECOBERTURA = ROOT_URL + "ws_del_tiposdecobertura.php";
    public static final String URL_LIST_DISPOSITIVOPORUSUARIO = ROOT_URL + "ws_list_dispositivoporusuario.php";
    public static final String URL_INS_DISPOSITIVOPORUSUARIO = ROOT_URL + "ws_ins_dispositivoporusuario.php";
    public static final String URL_UPD_DISPOSITIVOPORUSUARIO = ROOT_URL + "ws_upd_dispositivoporusuario.php";
    public static final String URL_DEL_DISPOSITIVOPORUSUARIO = ROOT_URL + "ws_del_dispositivoporusuario.php";
    public static final String URL_LIST_METODOSDEPAGOPORUSUARIO = ROOT_URL + "ws_list_metodosdepagoporusuario.php";
    public static final String URL_INS_METODOSDEPAGOPORUSUARIO = ROOT_URL + "ws_ins_metodosdepagoporusuario.php";
    public static final String URL_UPD_METODOSDEPAGOPORUSUARIO = ROOT_URL + "ws_upd_metodosdepagoporusuario.php";
    public static final String URL_DEL_METODOSDEPAGOPORUSUARIO = ROOT_URL + "ws_del_metodosdepagoporusuario.php";
    public static final String URL_LIST_NOTIFICACIONESPORUSUARIO = ROOT_URL + "ws_list_notificacionesporusuario.php";
    public static final String URL_INS_NOTIFICACIONESPORUSUARIO = ROOT_URL + "ws_ins_notificacionesporusuario.php";
    public static final String URL_UPD_NOTIFICACIONESPORUSUARIO = ROOT_URL + "ws_upd_notificacionesporusuario.php";
    public static final String URL_DEL_NOTIFICACIONESPORUSUARIO = ROOT_URL + "ws_del_notificacionesporusuario.php";
    /**
     * Config has only a list endpoint, with no insert, update or delete counterparts.
     */
    public static final String URL_LIST_CL_CONFIG = ROOT_URL + "ws_list_cl_config.php";

    /**
     * This is a second, independent base on another host, and only URL_VENTA_WOW is derived from
     * it. Changing ROOT_URL leaves it untouched.
     */
    public static final String ROOT_URL_WOW = "https://www.storefront.example/app/";
    public static final String URL_VENTA_WOW = ROOT_URL_WOW + "venta.php";

    /**
     * These two codes are far from the 1–4 range below, so neither can equal an operation code.
     */
    public static final int CODE_GET_REQUEST = 1024;
    public static final int CODE_POST_REQUEST = 1025;
    /**
     * These are four consecutive, distinct values from 1 to 4.
     */
    public static final int CODE_INSERT = 1;
    public static final int CODE_UPDATE = 2;
    public static final int CODE_DELETE = 3;
    public static final int CODE_LIST = 4;
}
