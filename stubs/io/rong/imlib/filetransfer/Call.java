// Stand-in for the RongCloud IM SDK (not served): a request bound to the dispatcher that runs it
package io.rong.imlib.filetransfer;

public class Call {
    private final CallDispatcher dispatcher;
    private final Request request;

    private Call(CallDispatcher dispatcher, Request request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    public static Call create(CallDispatcher dispatcher, Request request) {
        return new Call(dispatcher, request);
    }

    public void enqueue() {
        dispatcher.enqueue(request);
    }
}
