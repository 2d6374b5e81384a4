/*
 * Copies every entry of the "angry_default" preference store into "angry_default_" plus the retail
 * id, inside the lambda given to Tasker.just. With overwrite false, keys the target already holds
 * are left alone. Each value is written with the putter for its boxed type, and all edits are
 * committed once at the end.
 */
package com.dc.angry.inner.service.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.Utils;

import java.util.Map;

/**
 * Copies the SDK's default preference store into the store "angry_default_<retail id>".
 */
@ServiceProvider(IMigrateDataHelper.class)
public class MigrateDataHelper implements IMigrateDataHelper {

    public static final int CODE_EMPTY_RETAIL_ID = 810004;

    @Override
    public ITask<AngryVoid> migrateCache(String retailId, boolean overwrite) {
        return Tasker.just(() -> {
            // Both null and "" count as empty here, so no store is ever named with a bare
            // "angry_default_" suffix.
            if (TextUtils.isEmpty(retailId)) {
                throw new MigrateDataException(CODE_EMPTY_RETAIL_ID, "no retail id to migrate to");
            }
            SharedPreferences target = Utils.getApp().getSharedPreferences("angry_default_" + retailId, Context.MODE_PRIVATE);
            // The target's keys are captured before any edit, so this check sees the target as it
            // was before the copy, not the keys being written in this pass.
            Map<String, ?> existing = target.getAll();
            SharedPreferences.Editor editor = target.edit();
            for (Map.Entry<String, ?> entry : Utils.getApp().getSharedPreferences("angry_default", Context.MODE_PRIVATE).getAll().entrySet()) {
                // With overwrite false, a key held by both stores keeps the target's value. With
                // overwrite true, the source value replaces it.
                if (!overwrite && existing.containsKey(entry.getKey())) {
                    continue;
                }
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(entry.getKey(), (Float) value);
                } else {
                    editor.putString(entry.getKey(), String.valueOf(value));
                }
            }
            // apply commits all puts as one batch. The source store is read only and never
            // cleared.
            editor.apply();
            return AngryVoid.instance;
        }).toTask();
    }
}
