package com.dc.angry.api.service.helper;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;

/**
 * Moves the SDK's cached data to the store of another retail id.
 */
public interface IMigrateDataHelper {
    /**
     * Copies the cached preferences into the store of retailId; overwrite replaces values that
     * store already holds. An empty retailId fails with MigrateDataException.
     */
    ITask<AngryVoid> migrateCache(String retailId, boolean overwrite);

    class MigrateDataException extends RuntimeException {
        private final int code;
        private final String userMessage;

        public MigrateDataException(int code, String userMessage) {
            super(userMessage);
            this.code = code;
            this.userMessage = userMessage;
        }

        public int getCode() {
            return code;
        }

        public String getUserMessage() {
            return userMessage;
        }
    }
}
