// Stands in for the verification service's socket.io side (namespaces /verification-flow and
// /sdk-stats on the TLS socket server that server.js makes). The token is the query's "token".
// Flow data read here, beside what server.js reads: "verificationFlow" (its "steps" may say
// "optional": true, a document's "canOmit": true, and define "customDocuments"), "sdkConfig",
// "prsProducts", "webContainerConfig", "consentInfo", "verificationConfig", "countries" and
// "reusageProfile", each optional.
const fs = require('fs');
const path = require('path');

// Inputs whose answer carries a docUploadResponse, as the document uploads' answers do.
const DOCUMENT_INPUTS = ['document-photo', 'custom-document-photo'];

module.exports = function (io, state) {
    const statsLog = path.join(state.dataDir, 'stats.log');
    const flowNamespace = io.of('/verification-flow');
    const verificationOf = (socket) => state.verificationByToken(socket.handshake.query.token);

    flowNamespace.on('connection', (socket) => {
        const verification = verificationOf(socket);
        socket.on('joinRoom', (body) => {
            if (!verification || !body || body.room !== verification.id) {
                socket.emit('joinRoom.failed', verification
                    ? { code: 'room.unknown', message: 'No such verification for this token' }
                    : { code: 'auth.invalid-token', message: 'A valid token is required' });
                return;
            }
            socket.join(verification.id);
            const flow = verification.flow;
            // The profile comes first, so that the steps of the flow that follows can reuse it.
            if (flow.reusageProfile) socket.emit('verification.reusage.profile', flow.reusageProfile);
            socket.emit('joinRoom.completed', {
                data: {
                    verificationFlow: flow.verificationFlow,
                    inputs: verification.inputs,
                    sdkConfig: flow.sdkConfig || null,
                    prsProducts: flow.prsProducts || [],
                    webContainerConfig: flow.webContainerConfig || [],
                    consentInfo: flow.consentInfo || null,
                    verificationConfig: flow.verificationConfig || null,
                },
            });
            // After the join's answer, as a real server may send them
            if (flow.countries) socket.emit('countries.list', { data: flow.countries });
        });
    });

    // Every input that leaves "in-progress" is told to the verification's room.
    state.events.on('input', (verification, input) => {
        if (input.status === 'in-progress') return;
        const step = verification.flow.verificationFlow.steps.find((s) => s.id === input.type);
        const processed = { ...input, required: Boolean(step && !step.optional) };
        if (DOCUMENT_INPUTS.includes(input.type)) {
            processed.docUploadResponse = { type: input.type, index: input.index ?? null, ...input.data };
        }
        flowNamespace.to(verification.id).emit('verification.input.processed', processed);
    });

    // Stats: each event is one line of the stats log, with its time, verification and name.
    io.of('/sdk-stats').use((socket, next) => {
        next(verificationOf(socket) ? undefined : new Error('auth.invalid-token'));
    }).on('connection', (socket) => {
        const verification = verificationOf(socket);
        socket.onAny((event, payload) => {
            fs.appendFileSync(statsLog, `${new Date().toISOString()} ${verification.id} ${event} ${JSON.stringify(payload)}\n`);
        });
    });
};
