/*
 * Extends the package service with hooks for the SDK's own services, and holds the package's error
 * factory. PackageExFactory builds PackageEx errors that carry the constant's fixed code and
 * message. The one-argument and no-argument create methods both lead into the three-argument one,
 * so each PackageEx gets the same code and message however it is made.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

import java.util.Map;

/**
 * What the SDK's own services ask of the package beside the engine's calls.
 */
public interface IPackageInnerService extends IPackageService {
    void addInitializeChain(ITask<Void> task);

    void updateAppKeyWithRetailId(String appKey, String retailId);

    boolean isEventPayloadHeader();

    Map<String, Object> getEventPayload();

    enum PackageExFactory implements IExFactory<PackageEx> {
        PACKAGE_INIT_FAILED(810001, "SDK初始化失败"),
        ;

        private final int code;
        private final String message;

        PackageExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public PackageEx create(Throwable throwable, Integer subCode, String subMessage) {
            return new PackageEx(message, code, throwable, subCode, subMessage);
        }

        @Override
        public PackageEx create(Throwable throwable) {
            // No sub code is given; the sub message is the cause's message, or "" when the cause
            // or its message is null.
            return create(throwable, null, DcEx.extractSubMessage(throwable));
        }

        @Override
        public PackageEx create() {
            // No cause, so the result has a null subCode and a subMessage of "".
            return create(null);
        }
    }

    class PackageEx extends DcEx {
        /**
         * Private, so a PackageEx is built only by code inside IPackageInnerService, such as
         * PackageExFactory.
         */
        private PackageEx(String message, int code, Throwable previous, Integer subCode, String subMessage) {
            super(message, code, previous, subCode, subMessage);
        }
    }
}
