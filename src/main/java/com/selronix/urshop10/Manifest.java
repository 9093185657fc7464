package com.selronix.urshop10;

/**
 * Permission name strings, each prefixed with this app's package name.
 */
public final class Manifest {
    public static final class permission {
        /**
         * 푸시 푸시 메시지가 이 응용 프로그램 만 발산하는 권한 부여
         */
        public static final String C2D_MESSAGE = "com.selronix.urshop10.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.selronix.urshop10.permission.MAPS_RECEIVE";
    }
}
