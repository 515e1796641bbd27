// Stands in for the verification service's store: the flows it serves, the verifications it has
// opened, their tokens, inputs and sent codes. The HTTPS part (server.js) and the socket part
// (socket.js) share this one module.
const crypto = require('crypto');
const fs = require('fs');
const path = require('path');
const { EventEmitter } = require('events');

const dataDir = path.resolve(process.env.STUB_SERVER_DATA || path.join(__dirname, '..', '..', 'target', 'stub-server'));
const uploadsDir = path.join(dataDir, 'uploads');
const outboxFile = path.join(dataDir, 'outbox.log');
fs.mkdirSync(uploadsDir, { recursive: true });

// Each file in flows/ is one flow: { clientId, flowId, ... } (see flows/demo.json).
const flows = fs.readdirSync(path.join(__dirname, 'flows'))
    .filter((name) => name.endsWith('.json'))
    .map((name) => JSON.parse(fs.readFileSync(path.join(__dirname, 'flows', name), 'utf8')));

const verifications = new Map();
const tokens = new Map();
// 'input' (verification, input) after each change of an input; the socket part tells the room.
const events = new EventEmitter();

const newId = (bytes) => crypto.randomBytes(bytes).toString('hex');

function findFlow(clientId, flowId) {
    const ofClient = flows.filter((flow) => flow.clientId === clientId);
    if (ofClient.length === 0) return { error: 'client.unknown' };
    const flow = flowId ? ofClient.find((f) => f.flowId === flowId) : ofClient[0];
    return flow ? { flow } : { error: 'flow.unknown' };
}

function createVerification(flow, metadata) {
    const verification = {
        id: newId(12),
        flow,
        metadata: metadata || null,
        accessToken: newId(24),
        identity: newId(24),
        inputs: [],
        codes: {},
        connectionChecks: 0,
    };
    verifications.set(verification.id, verification);
    tokens.set(verification.accessToken, verification);
    tokens.set(verification.identity, verification);
    return verification;
}

function verificationByToken(token) {
    return token ? tokens.get(token) : undefined;
}

// One input per type and index; a new state replaces the old one.
function setInput(verification, input) {
    const at = verification.inputs.findIndex((i) => i.type === input.type && (i.index ?? null) === (input.index ?? null));
    if (at >= 0) verification.inputs[at] = input; else verification.inputs.push(input);
    events.emit('input', verification, input);
    return input;
}

function findInput(verification, type, index) {
    return verification.inputs.find((i) => i.type === type && (i.index ?? null) === (index ?? null));
}

// "Sends" a code: one JSON line in the outbox file, read by tests and people.
function sendCode(verification, channel, to) {
    // Four digits, the length that the SDK's code fields take
    const code = String(crypto.randomInt(0, 10000)).padStart(4, '0');
    const entry = verification.codes[channel] || { sends: 0, attempts: 0 };
    verification.codes[channel] = { to, code, sends: entry.sends + 1, attempts: 0 };
    fs.appendFileSync(outboxFile, JSON.stringify({
        time: new Date().toISOString(), channel, to, code, verificationId: verification.id,
    }) + '\n');
    return verification.codes[channel];
}

module.exports = {
    dataDir, uploadsDir, outboxFile, flows, events,
    findFlow, createVerification, verificationByToken, setInput, findInput, sendCode,
};
