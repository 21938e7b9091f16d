// Stand-in for NeoForge 21.1's IPayloadContext (see README): what a payload handler is handed.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

public interface IPayloadContext {
    /** Runs the task on the client's main thread; the future fails when the task throws. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
