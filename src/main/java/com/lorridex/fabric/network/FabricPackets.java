/*
 * Defines the two play-phase payloads and their codecs. The request on lorridex:request_report is
 * empty, and the client report on lorridex:client_report travels as a single JSON string.
 * JsonProtocol converts the report to and from JSON. writeJson and readJson apply one shared
 * length cap, so the decoder accepts whatever the encoder allows.
 */
package com.lorridex.fabric.network;

import com.lorridex.common.model.ClientEnvironmentReport;
import com.lorridex.common.network.JsonProtocol;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class FabricPackets {
    /**
     * 262144 is 256 × 1024 characters. Changing it here moves the write limit and the read limit
     * together.
     */
    public static final int MAX_JSON_LENGTH = 262144;

    private FabricPackets() {
    }

    public record RequestReportPayload() implements class_8710 {
        public static final class_8710.class_9154<RequestReportPayload> TYPE =
                new class_8710.class_9154<>(class_2960.method_60655("lorridex", "request_report"));

        /**
         * The encoder writes nothing and the decoder builds a new instance, so this payload
         * carries only its type.
         */
        public static final class_9139<class_9129, RequestReportPayload> CODEC =
                class_9139.method_56437((buffer, payload) -> {
                }, buffer -> new RequestReportPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    public record ClientReportPayload(ClientEnvironmentReport report) implements class_8710 {
        public static final class_8710.class_9154<ClientReportPayload> TYPE =
                new class_8710.class_9154<>(class_2960.method_60655("lorridex", "client_report"));

        public static final class_9139<class_9129, ClientReportPayload> CODEC =
                class_9139.method_56437((buffer, payload) -> writeJson(buffer, JsonProtocol.toJson(payload.report())),
                        buffer -> new ClientReportPayload(JsonProtocol.fromJson(readJson(buffer), ClientEnvironmentReport.class)));

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    private static void writeJson(class_2540 buffer, String json) {
        buffer.method_10788(json, MAX_JSON_LENGTH);
    }

    private static String readJson(class_2540 buffer) {
        return buffer.method_10800(MAX_JSON_LENGTH);
    }
}
